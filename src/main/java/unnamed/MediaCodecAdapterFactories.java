package unnamed;

import android.content.Context;

import io.bidmachine.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** Utility methods for creating media codec adapter factories. */
public final class MediaCodecAdapterFactories {

    // 静态代码块，引用默认媒体编解码器适配器工厂
    static {
        // 读取默认媒体编解码器适配器工厂
        MediaCodecAdapter.Factory defaultMediaCodecAdapterFactory = MediaCodecAdapter.Factory.DEFAULT;
    }

    /**
     * Creates a {@link DefaultMediaCodecAdapterFactory} for the given context.
     *
     * @param context A context.
     *
     * @return a new {@link DefaultMediaCodecAdapterFactory}.
     */
    public static MediaCodecAdapter.Factory createMediaCodecAdapterFactory(Context context){
        return new DefaultMediaCodecAdapterFactory(context);
    }

}

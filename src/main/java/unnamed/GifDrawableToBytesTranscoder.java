package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

public class GifDrawableToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Override // unnamed.ResourceTranscoder
  @Nullable
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull LoadOptions options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}

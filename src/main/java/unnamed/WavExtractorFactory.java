package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorFactory implements ExtractorsFactory {
    public static final WavExtractorFactory INSTANCE = new WavExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return uBVO1.me0xN(this, uri, map);
    }

    private WavExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.me0xN();
    }
}

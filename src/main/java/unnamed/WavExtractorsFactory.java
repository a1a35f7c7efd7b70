/*
 * Singleton media ExtractorsFactory that produces extractors from a static method on WavExtractor.
 * The text-transcoding, subtitle-parser and uri-based overrides each pass this factory to
 * ExtractorsFactoryDefaults and return its result. The private constructor keeps INSTANCE as the
 * only instance.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {
  public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

  private WavExtractorsFactory() {
  }

  @Override // io.bidmachine.media3.extractor.ExtractorsFactory
  public final Extractor[] createExtractors() {
    // The array comes straight from WavExtractor's static factory method, so the contents are
    // whatever that method builds.
    return WavExtractor.me0xN();
  }

  @Override // io.bidmachine.media3.extractor.ExtractorsFactory
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
    // Returns whatever the defaults helper returns for this factory and flag.
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
  }

  @Override // io.bidmachine.media3.extractor.ExtractorsFactory
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override // io.bidmachine.media3.extractor.ExtractorsFactory
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}

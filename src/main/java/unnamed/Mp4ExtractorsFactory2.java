/*
 * Supplies the extractor list for MP4 media from one shared factory that has no fields of its own.
 * The no-argument createExtractors() returns the result of Mp4Extractor.qm(), while the other
 * interface methods pass this to ExtractorsFactoryDefaults and return what it gives.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Mp4ExtractorsFactory2 implements ExtractorsFactory {

  public static final Mp4ExtractorsFactory2 instance = new Mp4ExtractorsFactory2();

  /**
   * Private, so the instance field holds the only object.
   */
  private Mp4ExtractorsFactory2() {}

  @Override
  public final Extractor[] createExtractors() {
    return Mp4Extractor.qm();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The uri and map are not read here, only passed on.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}

package unnamed;

public class DefaultOption extends BaseOption {
  public DefaultOption(boolean showAppOpen, final Callback3 callback) {
    super(showAppOpen);
  }
}

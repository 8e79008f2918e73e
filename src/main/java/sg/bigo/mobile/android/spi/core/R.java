package sg.bigo.mobile.android.spi.core;

public final class R {
  private R() {
  }
}

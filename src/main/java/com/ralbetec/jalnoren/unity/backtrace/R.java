package com.ralbetec.jalnoren.unity.backtrace;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int game_view_content_description = 2131951903;

    private string() {
    }
  }
}

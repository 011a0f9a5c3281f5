package com.jalvanex.PenguinsAdventure;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

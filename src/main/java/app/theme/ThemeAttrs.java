package app.theme;

/** Attribute id arrays and the indices into them. */
public final class ThemeAttrs {
  /** Attribute ids indexed by {@link #indexZero} through {@link #indexSix}. */
  public static final int[] styleableIds = {
    0x010101b3, 0x7f0301d8, 0x7f0301d9, 0x7f0301da, 0x7f030207,
    0x7f030210, 0x7f030211
  };

  /** Attribute ids indexed by {@link #modeOff} and {@link #modeOn}. */
  public static final int[] pairIds = {
    0x7f0301cf, 0x7f030491
  };

  /**
   * Positions in pairIds, which has two entries, so only 0 and 1 are valid.
   */
  public static final int modeOff = 0;

  public static final int modeOn = 1;

  /**
   * Each index must equal its id's position in styleableIds, so inserting or reordering ids means
   * renumbering these.
   */
  public static final int indexZero = 0;

  public static final int indexOne = 1;

  public static final int indexTwo = 2;

  public static final int indexThree = 3;

  public static final int indexFour = 4;

  public static final int indexFive = 5;

  public static final int indexSix = 6;
}

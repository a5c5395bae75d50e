/*
 * Holds two integer ids as compile-time constants for other code to reference.
 */
package app.layout;

/**
 *  Resource ids.
 */
public final class LayoutIds {
  public static final int primaryId = 0x7f03003b;

  public static final int secondaryId = 0x7f03027c;
}

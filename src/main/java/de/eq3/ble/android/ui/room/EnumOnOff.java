/*
 * Names on, off and none as constants, each holding its own name as its label.
 */
package de.eq3.ble.android.ui.room;

public enum EnumOnOff {
  ON("ON"),
  OFF("OFF"),
  NONE("NONE");

  private final String label;

  EnumOnOff(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

}

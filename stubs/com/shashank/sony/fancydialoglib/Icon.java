// Small working replacement for FancyAlertDialog (served only by JitPack): whether the dialog shows its icon.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}

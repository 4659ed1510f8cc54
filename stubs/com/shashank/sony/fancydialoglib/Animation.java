// Small working replacement for FancyAlertDialog (served only by JitPack): how the dialog comes in.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    SLIDE
}

// Small working replacement for FancyAlertDialog (served only by JitPack): told when its button is pressed.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}

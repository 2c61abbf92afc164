package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** The buttons of a confirm dialog. */
public interface ICommonDialogInterface {
    void onConfirm();
    void onCancel();
    void onDismiss();
}

/*
 * Shows dialogs one at a time from a FIFO queue of weak references. show enqueues a dialog and,
 * when none is current, polls the next and shows it. Its dismiss listener calls the caller's
 * listener and then shows the next, so each dismissal advances the queue.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface
import java.lang.ref.WeakReference
import java.util.LinkedList

object DialogMgr {

    private val dialogQueue = LinkedList<WeakReference<Dialog>>()
    private var currentDialog: WeakReference<Dialog>? = null

    private fun showNext() {
        currentDialog = null
        show(null)
    }

    private fun onDialogDismissed(listener: DialogInterface.OnDismissListener?, di: DialogInterface) {
        listener?.onDismiss(di)
        showNext()
    }

    fun destroy() {
        currentDialog = null
        dialogQueue.clear()
    }

    fun dismissCurrentDialog() {
        currentDialog?.get()?.dismiss()
    }

    fun show(dialog: Dialog?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        dialog?.let {
            // A dialog already waiting in the queue is not queued again.
            if (dialogQueue.any { ref -> ref.get() == dialog }) {

            } else {
                dialogQueue.offer(WeakReference(dialog))
            }
        }
        // The listener passed to show goes only to the dialog shown during that call; a dialog
        // shown later via showNext gets none, and setOnDismissListener replaces any listener the
        // dialog had. A collected reference is skipped by recursing through showNext.
        if (currentDialog?.get() == null && dialogQueue.isNotEmpty()) {
            currentDialog = dialogQueue.poll()
            val tmp = currentDialog?.get()
            if (tmp == null) {
                showNext()
            } else {
                tmp.setOnDismissListener {
                    onDialogDismissed(onDismissListener, it)
                }
                if (!tmp.isShowing) {
                    tmp.show()
                }
            }
        }
    }
}

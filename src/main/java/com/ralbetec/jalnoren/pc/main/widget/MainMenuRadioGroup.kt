/*
 * A RadioGroup-like container for MainMenuButton children, whose radio buttons may sit inside
 * nested layouts. It keeps the id of the checked MainMenuButton in checkedId and wires each added
 * radio child to one shared internal listener. When another button is checked, it unchecks the
 * previous one and reports the change to an OnCheckedChangeListener. checkingInProgress is raised
 * around programmatic check changes so the internal listener ignores the callbacks they cause. A
 * hierarchy listener set by callers is stored and called after the group's own handling.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.ralbetec.jalnoren.pc.main.R
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class MainMenuRadioGroup : AutoLinearLayout {
    private var checkedId = -1
    private var initialCheckedId = -1

    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var internalCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var childChangeListener: ViewGroup.OnHierarchyChangeListener? = null
    private var internalHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null
    /**
     * While this is true, the internal checked listener returns at once. Every path that sets it
     * clears it again before notifying.
     */
    private var checkingInProgress = false

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.MainMenuRadioGroup
        )
        // The XML checkedButton id, or -1 when absent, is applied later in onFinishInflate.
        val value = array.getResourceId(
            R.styleable.MainMenuRadioGroup_checkedButton,
            -1
        )
        if (value != -1) {
            checkedId = value
            initialCheckedId = value
        }
        orientation = array.getInt(
            R.styleable.MainMenuRadioGroup_orientation,
            VERTICAL
        )
        array.recycle()
        setupListeners()
    }

    /**
     * Maps an inner view to the id of the MainMenuButton that encloses it by walking up the
     * parents. With no such ancestor, it returns the id of the topmost view reached.
     */
    private fun getButtonId(view: View): Int {
        if (view is MainMenuButton) {
            return view.getId()
        }
        val parent = view.getParent() ?: return view.getId()
        return getButtonId(parent as View)
    }

    private fun setupListeners() {
        internalCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (checkingInProgress) {
                    return
                }
                checkingInProgress = true
                val buttonId = getButtonId(buttonView)
                val mainMenuButton = findMainMenuButton(buttonView)
                var checkable = true
                if (mainMenuButton != null) {
                    checkable = mainMenuButton.checkable
                }
                // A non-checkable button is put straight back to unchecked. The raised flag stops
                // that change from re-entering here.
                if (!checkable && mainMenuButton != null) {
                    mainMenuButton.setIsChecked(false)
                }
                // Example: checkedId is A and B is tapped. A is unchecked silently, checkedId
                // becomes B and the listener gets B. If B is not checkable, A stays checked but
                // the listener still gets B.
                if (checkedId != -1 && checkedId != buttonId && checkable) {
                    setButtonChecked(checkedId, false)
                }
                checkingInProgress = false
                if (checkable) {
                    checkedId = buttonId
                }
                if (checkedChangeListener != null) {
                    checkedChangeListener?.onCheckedChanged(this@MainMenuRadioGroup, buttonId)
                }
            }
        }
        internalHierarchyChangeListener = object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is BaseRadioButton) {
                    // Children without an id get a generated one so checkedId can refer to them.
                    if (getButtonId(child) == -1) {
                        child.setId(generateViewId())
                    }
                    child.setOnCheckedChangeListener(internalCheckedChangeListener)
                }
                if (childChangeListener != null) {
                    childChangeListener!!.onChildViewAdded(parent, child)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                if (child is MainMenuButton) {
                    child.setOnCheckedChangeListener(null)
                }
                if (childChangeListener != null) {
                    childChangeListener!!.onChildViewRemoved(parent, child)
                }
            }
        }
        // Calls the superclass directly because this class's override only stores the caller's
        // listener.
        super.setOnHierarchyChangeListener(internalHierarchyChangeListener)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    private fun setButtonChecked(id: Int, checked: Boolean) {
        val findViewById = findViewById<View>(id)
        if (findViewById is MainMenuButton) {
            findViewById.setIsChecked(checked)
        }
    }

    /**
     * Does nothing when id is already checked. Otherwise it unchecks the current button, checks
     * the new one and records id through setCheckedId, which notifies the listener. Passing -1
     * only clears the check.
     */
    fun check(id: Int) {
        if (id != -1 && id == checkedId) {
            return
        }
        if (checkedId != -1) {
            setButtonChecked(checkedId, false)
        }
        if (id != -1) {
            setButtonChecked(id, true)
        }
        setCheckedId(id)
    }

    /**
     * Performs the same switch as check, but the raised flag silences the internal listener and
     * checkedChangeListener is never called.
     */
    fun checkNoListener(id: Int) {
        if (id != -1 && id == checkedId) {
            return
        }
        checkingInProgress = true
        if (checkedId != -1) {
            setButtonChecked(checkedId, false)
        }
        if (id != -1) {
            setButtonChecked(id, true)
        }
        checkedId = id
        checkingInProgress = false
    }

    private fun findMainMenuButton(view: View): MainMenuButton? {
        if (view is MainMenuButton) {
            return view
        }
        val parent = view.getParent() ?: return null
        return findMainMenuButton((parent as View))
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        if (checkedChangeListener != null) {
            checkedChangeListener!!.onCheckedChanged(this, checkedId)
        }
    }

    /**
     * A MainMenuButton added while already checked takes over the check. The previous button is
     * unchecked silently, then the new id is recorded and reported, all before the view is
     * attached.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is MainMenuButton) {
            val button = child
            if (button.isChecked) {
                checkingInProgress = true
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false)
                }
                checkingInProgress = false
                setCheckedId(button.getId())
            }
        }
        super.addView(child, index, params)
    }

    fun getCheckedRadioButtonId(): Int {
        return checkedId
    }

    fun clearCheck() {
        check(-1)
    }

    /**
     * Applies the XML checkedButton once the children exist. It checks that button silently and
     * then reports it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (checkedId != -1) {
            checkingInProgress = true
            setButtonChecked(checkedId, true)
            checkingInProgress = false
            setCheckedId(checkedId)
        }
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        childChangeListener = listener
    }

    val checkView: MainMenuButton?
        get() = findViewById(checkedId)

    /**
     * checkedId is the id of the enclosing MainMenuButton, or -1 after clearCheck.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int)
    }
}

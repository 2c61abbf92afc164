package kotlinx.android.synthetic.main.activity_google_parent_center

import android.app.Activity
import com.jalnoren.plugin.googleparentcenter.R

// Views of layout activity_google_parent_center, looked up by id (Kotlin Android Extensions' synthetic properties)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.rg_left: android.widget.RadioGroup get() = findViewById(R.id.rg_left)
val Activity.root_layout: android.view.View get() = findViewById(R.id.root_layout)

package kotlinx.android.synthetic.main.fragment_download_manager

import androidx.fragment.app.Fragment
import com.jalnoren.plugin.googleparentcenter.R

// Views of layout fragment_download_manager, looked up by id (Kotlin Android Extensions' synthetic properties)
val Fragment.recy_view: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recy_view)
val Fragment.rel_bttom: android.view.View get() = requireView().findViewById(R.id.rel_bttom)
val Fragment.rel_delete: android.view.View get() = requireView().findViewById(R.id.rel_delete)
val Fragment.rel_nodata: android.view.View get() = requireView().findViewById(R.id.rel_nodata)

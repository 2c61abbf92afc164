package kotlinx.android.synthetic.main.pc_fragment_traffic_management

import androidx.fragment.app.Fragment
import com.jalnoren.plugin.googleparentcenter.R

// Views of layout pc_fragment_traffic_management, looked up by id (Kotlin Android Extensions' synthetic properties)
val Fragment.rl_download_verify: android.view.ViewGroup get() = requireView().findViewById(R.id.rl_download_verify)
val Fragment.rl_download_no_verify: android.view.ViewGroup get() = requireView().findViewById(R.id.rl_download_no_verify)

package com.example.appcenter.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.appcenter.R
import com.example.appcenter.adapter.OtherAppsAdapter
import com.example.appcenter.retrofit.model.SubCategory

/**
 * One category tab of the app center: its apps as rows (icon, name, installs, rating).
 */
class AppCategoryFragment : BaseFragment() {

    private var apps: ArrayList<SubCategory> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_app_category

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelableArrayList<SubCategory>(ARG_APPS)?.let { apps = it }
    }

    override fun bindData() {
        // Icons are a fifth of the screen width, square.
        val itemSize = resources.displayMetrics.widthPixels / 5
        val list = requireView().findViewById<RecyclerView>(R.id.category_rv_apps)
        list.layoutManager = LinearLayoutManager(activityContext)
        list.adapter = OtherAppsAdapter(activityContext, apps, itemSize)
    }

    override fun setupListeners() {}

    companion object {
        const val ARG_APPS = "arg_category_apps"
    }
}

/** Makes the fragment of one category tab. */
object AppCategoryFragmentFactory {
    fun newInstance(apps: List<SubCategory>): Fragment {
        val fragment = AppCategoryFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArrayList(AppCategoryFragment.ARG_APPS, ArrayList(apps))
        }
        return fragment
    }
}

/*
 * Inflates getLayout() without attaching it to the container, then runs the subclass hooks from
 * onViewCreated. The helpers reach views, the host activity and its toolbar, and the injected
 * factory is left for subclasses to use.
 */
package com.privevo.elica.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privevo.elica.R
import com.privevo.elica.ui.widget.Toolbar
import javax.inject.Inject

/**
 * Subclasses supply the layout, set() and ready(); both run once the view exists, set() first, so
 * views can already be looked up.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun getLayout(): Int
    protected abstract fun set()
    protected abstract fun ready()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        set()
        ready()
    }

    /**
     * Throws, through requireView, when no view exists yet or it has already been destroyed.
     */
    fun <T : View> v(id: Int): T = requireView().findViewById(id)

    fun getBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    /**
     * Null when the fragment is detached or when the activity has no view with that id.
     */
    fun getToolbar(): Toolbar? = activity?.findViewById(R.id.toolbar)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
}

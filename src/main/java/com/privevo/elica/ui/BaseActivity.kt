/*
 * Gives activities a shared frame: subclasses supply a layout and a ready() hook, and get helpers
 * that swap fragments inside R.id.fragment_container. onCreate sets the layout before calling
 * ready(), so ready() can already look up views.
 */
package com.privevo.elica.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.privevo.elica.R
import javax.inject.Inject

abstract class BaseActivity: AppCompatActivity() {

    protected abstract fun getLayout(): Int
    protected abstract fun ready()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())

        ready()
    }

    open fun goToActivity(activityClass: Class<*>, extras: Bundle?, flags: Int? = null) {
        val intent = Intent(this, activityClass)
        flags?.let { intent.addFlags(it) }
        extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    open fun goToFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, tag)
        // Commits even after the state is saved; such a transaction can be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss()
    }

    open fun goToFragmentWithBackStack(fragment: Fragment, tag: String, backStack: String? = null) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, tag)
        // A null backStack adds an unnamed entry, which popFragment and popFragmentInclusive
        // cannot target by name.
        transaction.addToBackStack(backStack)
        transaction.commitAllowingStateLoss()
    }

    open fun popFragmentInclusive(tag: String) {
        // Pops everything above the named entry and the entry itself; popFragment keeps that
        // entry.
        supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    open fun popFragment(tag: String) {
        supportFragmentManager.popBackStack(tag, 0)
    }

    open fun getCurrentFragment(): BaseFragment {
        // The cast throws if the container is empty or holds a fragment that is not a
        // BaseFragment.
        return supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment
    }

    /**
     * It is lateinit, so reading it before injection throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
}

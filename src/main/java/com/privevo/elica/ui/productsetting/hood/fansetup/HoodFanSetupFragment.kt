/*
 * Lets the user pick a preferred fan speed on a ring control and hands it to the host activity.
 * instance packs the description, an optional saved speed and the attribute map into arguments.
 * set binds the host as InteractionListener, then ready reads the arguments, bounds the ring by
 * the fan-speed attribute's maxValue and seeds the icon and label. Each user change on the ring
 * refreshes the icon, label and confirm button, and the confirm button sends the ring's current
 * progress to the listener.
 */
package com.privevo.elica.ui.productsetting.hood.fansetup

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.ui.HoodUtil
import com.privevo.elica.ui.pdp.hood.util.getFanSpeed
import com.privevo.elica.ui.widget.RingView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HoodFanSetupFragment : Hilt_HoodFanSetupFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_fan_setup
    }

    private lateinit var mInteractionListener: InteractionListener
    private var dataModel: HashMap<String, Attribute>? = null

    override fun set() {
        val hostActivity = requireActivity()
        // The confirm click handler uses this lateinit field, so it must be bound before that
        // handler runs; a host without the interface fails here at once.
        if (hostActivity is InteractionListener) {
            mInteractionListener = hostActivity
        } else {
            throw RuntimeException(context.toString() + " must implement HoodFanSetupFragment.InteractionListener")
        }
    }

    override fun ready() {
        val description = arguments?.getString(KEY_BUNDLE_DESCRIPTION) ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.description_tv).text = description

        @Suppress("UNCHECKED_CAST")
        dataModel = arguments?.getSerializable(KEY_BUNDLE_DATA_MODEL) as HashMap<String, Attribute>?
        requireView().findViewById<RingView>(R.id.speed_ring).maxProgress = dataModel?.getFanSpeed()?.maxValue?.toFloat() ?: 0f


        // Without a saved speed in the arguments, the minValue fallback is used.
        val initialSpeed = arguments?.takeIf { it.containsKey(KEY_BUNDLE_SAVED_SPEED) }?.getInt(KEY_BUNDLE_SAVED_SPEED)
            ?: dataModel?.getFanSpeed()?.minValue
            ?: 0
        setHoodFanMode(initialSpeed)
        enableBtn()
        // Only user drags update the display, so progress changes made in code do not re-run
        // setHoodFanMode or enableBtn.
        requireView().findViewById<RingView>(R.id.speed_ring).setOnRingChangeListener { progress, fromUser ->
            if (fromUser) {
                setHoodFanMode(progress.toInt())
                enableBtn()
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).setOnClickListener {
            // Fractional ring progress is truncated by toInt.
            mInteractionListener.onSavePreferredFanSpeed(requireView().findViewById<RingView>(R.id.speed_ring).progress.toInt())
        }
    }

    private fun setHoodFanMode(speed: Int) {
        // If the data model has no fan-speed attribute, nothing is updated.
        dataModel?.getFanSpeed()?.let {
            // Out-of-range speeds show the off icon and label instead of going to HoodUtil; e.g.
            // with min 1 and max 4, speed 0 or 5 shows off, while 3 is passed on.
            if (speed > it.maxValue || speed < it.minValue) {
                requireView().findViewById<AppCompatImageView>(R.id.speed_icon_tv).setImageResource(R.drawable.ic_speed0)
                requireView().findViewById<AppCompatTextView>(R.id.speed_status_txt).text = getString(R.string.fun_off)
            } else {
                HoodUtil.setFanComponent(requireContext(), speed, dataModel,
                    requireView().findViewById(R.id.speed_icon_tv),
                    requireView().findViewById(R.id.speed_status_txt),
                    requireView().findViewById(R.id.speed_ring)
                )
            }
        }
    }

    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).isEnabled = isFanSpeedValid()
    }

    private fun isFanSpeedValid(): Boolean {
        // The check is strictly greater: with minValue 1, progress 1 keeps the button disabled and
        // 2 enables it; without a fan-speed attribute the floor is 0.
        return requireView().findViewById<RingView>(R.id.speed_ring).progress > (dataModel?.getFanSpeed()?.minValue ?: 0)
    }

    interface InteractionListener {
        fun onSavePreferredFanSpeed(speed: Int)
    }

    companion object {
        const val TAG = "FanSetupFragment"

        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.FanSetupFragment.KEY_BUNDLE_DESCRIPTION"

        private const val KEY_BUNDLE_SAVED_SPEED =
            "com.privevo.elica.ui.FanSetupFragment.KEY_BUNDLE_SAVED_SPEED"

        private const val KEY_BUNDLE_DATA_MODEL =
            "com.privevo.elica.ui.FanSetupFragment.KEY_BUNDLE_DATA_MODEL"


        fun instance(
            description: String,
            savedSpeed: Int? = null,
            dataModel: HashMap<String, Attribute>? = null
        ): HoodFanSetupFragment {
            val fragment = HoodFanSetupFragment()
            val args = Bundle().apply {
                putString(KEY_BUNDLE_DESCRIPTION, description)
                // The key is left out when the speed is null, which is why ready checks
                // containsKey rather than reading a default Int.
                if (savedSpeed != null) putInt(KEY_BUNDLE_SAVED_SPEED, savedSpeed)
                putSerializable(KEY_BUNDLE_DATA_MODEL, dataModel)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

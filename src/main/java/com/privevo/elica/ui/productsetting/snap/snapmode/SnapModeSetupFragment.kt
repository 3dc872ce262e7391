/*
 * Lets the user pick a snap operating mode and passes the chosen mode's numeric value to the
 * hosting activity. The user picks through a ring control, a manual switch and four mode buttons.
 * The one piece of shared state is snapSelectedMode. Every input handler first writes this field
 * and then calls setOperatingMode, which redraws the buttons, switch and ring, updates the
 * SnapUtil-driven views and enables or disables confirm. The starting mode and description come
 * from the arguments Bundle built by instance(), and the activity must implement
 * InteractionListener or set() throws.
 */
package com.privevo.elica.ui.productsetting.snap.snapmode

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.privevo.elica.R
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.operatingModeList
import com.privevo.elica.ui.widget.RingView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SnapModeSetupFragment : Hilt_SnapModeSetupFragment() {

    /**
     * Implemented by the hosting activity to receive the chosen snap mode.
     */
    interface InteractionListener {

        /**
         * Receives OperatingMode.mode of the current selection, not a ring value.
         */
        fun onSavePreferredSnapMode(speed: Int)
    }

    /**
     * Holds the current selection; it is assigned in initSnapUI before any handler or
     * setOperatingMode reads it.
     */
    private lateinit var snapSelectedMode: OperatingMode

    private var dataModel: java.util.HashMap<String, Attribute>? = null
    /**
     * Assigned only in set(); the confirm click reads it, so set() must have run before the user
     * can confirm.
     */
    private lateinit var mInteractionListener: InteractionListener

    /**
     * Binds the listener to the hosting activity, failing fast with a RuntimeException when the
     * activity does not implement InteractionListener.
     */
    override fun set() {
        when (val activity = requireActivity()) {
            is InteractionListener -> {
                mInteractionListener = activity
            }

            else -> {
                val exceptionMessage: String = getContext().toString() +
                        " must implement FanSetupFragment.InteractionListener"
                throw RuntimeException(exceptionMessage)
            }
        }
    }

    override fun ready() {

        val description = requireView().findViewById<AppCompatTextView>(R.id.description_tv)
        // A missing description argument shows an empty text rather than failing.
        description.text = (arguments?.getString(
            KEY_BUNDLE_DESCRIPTION
        ) ?: "")

        // The map comes back null when no arguments exist or the key was stored with a null value.
        dataModel = (arguments?.getSerializable(
            KEY_BUNDLE_DATA_MODEL
        ) as HashMap<String, Attribute>?)

        initSnapUI()
    }

    private fun initSnapUI() {
        val speedRing = requireView().findViewById<RingView>(R.id.speed_ring)

        // The ring uses three positions, where 0 means standby, 1 means manual minimum and 2
        // covers every other mode.
        val maxRingStatus =
            2.0F
        speedRing.maxProgress = maxRingStatus

        // Bundle.getInt yields 0 when the key is absent, so currentSpeed is null only when the
        // fragment has no arguments at all. Without a saved speed, the mode comes from index 0 of
        // operatingModeList. An index outside that list throws.
        val currentSpeed = arguments?.getInt(
            KEY_BUNDLE_SAVED_SPEED
        )
        snapSelectedMode = if (currentSpeed != null) {
            operatingModeList[currentSpeed]
        } else {
            OperatingMode.STANDBY
        }
        setOperatingMode()
        requireView().findViewById<SwitchCompat>(R.id.fan_mode_switch).visibility =
            View.VISIBLE

        requireView().findViewById<View>(R.id.snap_mode).visibility = View.VISIBLE

        // Ring moves are translated into modes only when actionPerformed is true. Floats are
        // compared exactly: 1.0 gives MANUAL_MIN, 2.0 gives MANUAL_MAX, and any other value, such
        // as 0.0 or 1.5, falls back to STANDBY.
        speedRing.setOnRingChangeListener { newStatus: Float, actionPerformed: Boolean ->
            val fanStatusMin =
                1.0F
            val fanStatusMax =
                maxRingStatus
            if (actionPerformed) {
                snapSelectedMode = when (newStatus) {
                    fanStatusMin -> {
                        OperatingMode.MANUAL_MIN
                    }

                    fanStatusMax -> {
                        OperatingMode.MANUAL_MAX
                    }

                    else -> {
                        OperatingMode.STANDBY
                    }
                }
                setOperatingMode()
            }
        }

        // The isPressed check lets only user touches change the mode. setOperatingMode assigns
        // isChecked itself, and that would otherwise fire this listener again and re-enter
        // setOperatingMode.
        requireView().findViewById<SwitchCompat>(R.id.fan_mode_switch)
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) {
                    if (isChecked) {
                        snapSelectedMode = OperatingMode.MANUAL_MIN
                        requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(1.0F)
                        setOperatingMode()
                    } else {
                        snapSelectedMode = OperatingMode.STANDBY
                        setOperatingMode()
                    }
                }
            }

        // Each of the four mode buttons toggles its mode, so tapping an already active mode
        // returns to STANDBY. The ring is first pushed to its maximum, then setOperatingMode sets
        // the final ring position, for example 0 when the toggle lands on STANDBY.
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg).setOnClickListener {
            snapSelectedMode = if (snapSelectedMode == OperatingMode.AUTO) {
                OperatingMode.STANDBY
            } else OperatingMode.AUTO
            requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(maxRingStatus)
            setOperatingMode()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_link_bg).setOnClickListener {
            snapSelectedMode = if (snapSelectedMode == OperatingMode.LINK) {
                OperatingMode.STANDBY
            } else OperatingMode.LINK
            requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(maxRingStatus)
            setOperatingMode()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_detox_bg).setOnClickListener {
            snapSelectedMode = if (snapSelectedMode == OperatingMode.DETOX) {
                OperatingMode.STANDBY
            } else OperatingMode.DETOX
            requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(maxRingStatus)
            setOperatingMode()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_dry_bg).setOnClickListener {
            snapSelectedMode = if (snapSelectedMode == OperatingMode.DRY) {
                OperatingMode.STANDBY
            } else OperatingMode.DRY
            requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(maxRingStatus)
            setOperatingMode()
        }
        // This button can only be clicked while enabled, and enableBtn keeps it disabled in
        // STANDBY.
        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).setOnClickListener {
            mInteractionListener.onSavePreferredSnapMode(snapSelectedMode.mode)
        }
    }

    /**
     * Redraws every control from snapSelectedMode. At most one mode button is activated, the
     * switch is checked only for the two manual modes, and the ring is set to 0, 1 or 2. Any mode
     * other than STANDBY or MANUAL_MIN, such as DRY, puts the ring at 2.
     */
    private fun setOperatingMode() {

        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg).isActivated =
            (snapSelectedMode == OperatingMode.AUTO)
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_dry_bg).isActivated =
            (snapSelectedMode == OperatingMode.DRY)
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_detox_bg).isActivated =
            (snapSelectedMode == OperatingMode.DETOX)
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_link_bg).isActivated =
            (snapSelectedMode == OperatingMode.LINK)
        requireView().findViewById<SwitchCompat>(R.id.fan_mode_switch).isChecked =
            (snapSelectedMode == OperatingMode.MANUAL_MIN || snapSelectedMode == OperatingMode.MANUAL_MAX)


        when (snapSelectedMode) {
            OperatingMode.STANDBY ->
                requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(0.0F)

            OperatingMode.MANUAL_MIN ->
                requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(1.0F)

            else ->
                requireView().findViewById<RingView>(R.id.speed_ring).setRingStatus(2.0F)
        }

        // The shared ring, icon and status views are refreshed after the local controls, and the
        // confirm state is updated last.
        setSnapMode(snapSelectedMode)
        enableBtn()
    }

    private fun setSnapMode(snapMode: OperatingMode) {
        // Only the numeric mode is passed, together with the ring, icon and status text views that
        // SnapUtil updates.
        SnapUtil.setFanRingComponent(
            requireContext(),
            snapMode.mode,
            requireView().findViewById<RingView>(R.id.speed_ring),
            requireView().findViewById<AppCompatImageView>(R.id.speed_icon_tv),
            requireView().findViewById<AppCompatTextView>(R.id.speed_status_txt)
        )
    }


    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).isEnabled =
            isSnapOperatingModeValid()
    }

    /**
     * STANDBY is the only mode that cannot be confirmed.
     */
    private fun isSnapOperatingModeValid(): Boolean {
        return snapSelectedMode != OperatingMode.STANDBY
    }

    override fun getLayout(): Int {
        // The layout file is named for the fan setup screen, and the view ids above must exist in
        // it.
        return R.layout.fragment_fan_setup
    }

    companion object {

        const val TAG = "SnapModeSetupFragment"

        /**
         * The bundle keys are namespaced strings used only by instance() and the reads in ready()
         * and initSnapUI.
         */
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.SnapModeSetupFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_SAVED_SPEED =
            "com.privevo.elica.ui.SnapModeSetupFragment.KEY_BUNDLE_SAVED_SPEED"
        private const val KEY_BUNDLE_DATA_MODEL =
            "com.privevo.elica.ui.SnapModeSetupFragment.KEY_BUNDLE_DATA_MODEL"

        /**
         * Factory method which instantiate a fragment
         *
         * @param description description of the step
         * @return an instance of the fragment with the set params.
         */
        fun instance(
            description: String,
            savedSpeed: Int? = null,
            dataModel: java.util.HashMap<String, Attribute>? = null
        ): SnapModeSetupFragment {
            val fragment = SnapModeSetupFragment()
            val args = Bundle()
            args.putString(
                KEY_BUNDLE_DESCRIPTION,
                description
            )
            // savedSpeed is stored only when it is non-null. When it is omitted, initSnapUI reads
            // 0 for this key as long as the Bundle exists.
            savedSpeed?.let {
                args.putInt(
                    KEY_BUNDLE_SAVED_SPEED,
                    it
                )
            }

            // The data model is stored even when it is null, and ready() then reads it back as
            // null.
            args.putSerializable(
                KEY_BUNDLE_DATA_MODEL,
                dataModel
            )
            fragment.arguments =
                args
            return fragment
        }
    }
}

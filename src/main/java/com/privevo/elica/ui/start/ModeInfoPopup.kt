package com.privevo.elica.ui.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R

/**
 * Explains the two ways of working with the appliances, cloud and Wi-Fi direct, from the mode
 * selection screen.
 */
class ModeInfoPopup : BottomSheetDialogFragment() {

    companion object {
        fun instance() = ModeInfoPopup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_popup_mode_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.close_btn).setOnClickListener { dismiss() }
    }
}

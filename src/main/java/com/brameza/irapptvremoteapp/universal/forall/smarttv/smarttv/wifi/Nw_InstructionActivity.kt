/*
 * Shows a searching dialog that cannot be cancelled, over the instruction layout. Pressing OK
 * hands the TV name from the selected_tv extra to RemoteIntentResolver, starts the screen it
 * returns with that name as remote_data, and closes this activity.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import com.PhilcoSmartTv.irappTvRemoteApp.R

class Nw_InstructionActivity : AppCompatActivity() {

    private fun showSearchingDialog(deviceName: String) {
        val builder = AlertDialog.Builder(this@Nw_InstructionActivity)
        builder.setCancelable(false)
        builder.setMessage(this@Nw_InstructionActivity.resources.getString(R.string.searching_for_devices_on_network))
        builder.setPositiveButton(this@Nw_InstructionActivity.resources.getString(R.string.ok)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()

            // If no intent is resolved, nothing is started, but finish still runs, so the user
            // leaves this screen either way.
            RemoteIntentResolver(
                this@Nw_InstructionActivity).resolveRemoteIntent(deviceName)?.putExtra("remote_data", deviceName)
                ?.let { startActivity(it) }
            finish()
        }
        builder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nw_instruction)


        val deviceName = intent.getStringExtra("selected_tv")
        // The string template turns a missing extra into the text "null", and that text is what
        // gets passed on.
        showSearchingDialog("$deviceName")
    }
}

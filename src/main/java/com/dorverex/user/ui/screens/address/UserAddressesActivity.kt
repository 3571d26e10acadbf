/*
 * Lists the user's saved addresses and lets them add, edit or delete one, reloading the list after
 * each change. Addresses come from AddressViewModel as LiveData of Resource, and only Success
 * results change the screen. Adding opens MapActivity and editing opens AddEditAddressActivity,
 * both under request code 1995, so onActivityResult reloads the list for either one when it
 * returns RESULT_OK. Editing passes the chosen address through the shared AppHelper.address field
 * rather than the Intent, so that field must be set before the edit screen starts. Deleting goes
 * through a confirmation dialog, which reloads the list once the delete call reports Finished.
 */
package com.dorverex.user.ui.screens.address

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityAddressBinding
import com.dorverex.user.databinding.CustomDeleteConfirmationDialogBinding
import com.dorverex.user.ui.screens.address.adapter.UserAddressesAdapter
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.map.MapActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserAddressesActivity : BaseActivity<ActivityAddressBinding>() {
    private val viewModel: AddressViewModel by viewModel()
    override val bindingInflater: (LayoutInflater) -> ActivityAddressBinding =
        ActivityAddressBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initScreen()
    }

    /**
     * Runs for the first load and again for every refresh after an add, edit or delete; each run
     * fetches the addresses again and sets the add button's listener again.
     */
    private fun initScreen() {
        fetchAndFillAddresses()
        binding.btnAdd.setOnClickListener {
            startActivityForResult(
                Intent(this, MapActivity::class.java)
                    .putExtra("isComingFromAddButton", true)
                , 1995
            )
        }
    }

    private fun fetchAndFillAddresses() {
        binding.recyclerAddresses.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Both arguments are null. An empty Success shows the no-addresses layout instead of the
        // list, and any other Resource state leaves the views as they are.
        viewModel.getAddresses(null,null).observe(this) {
            when (it) {
                is Resource.Success -> {
                    if (it.result.isEmpty()) {
                        binding.layoutAddresses.gone()
                        binding.layoutNoAddresses.visible()
                    } else {
                        binding.layoutNoAddresses.gone()
                        binding.layoutAddresses.visible()
                        // Each Success builds a new adapter from the result, with one callback for
                        // edit and one for delete.
                        binding.recyclerAddresses.adapter =
                            UserAddressesAdapter(it.result, { address ->
                                AppHelper.address = address
                                // AppHelper.address is assigned just before this, so the edit
                                // screen can read the chosen address; the extra only marks edit
                                // mode.
                                startActivityForResult(
                                    Intent(this, AddEditAddressActivity::class.java)
                                        .putExtra("isComingFromEditButton", true),
                                    1995
                                )
                            }, { address ->
                                handleDeleteConfirmationDialog(address)
                            })
                    }
                }
                else -> {}
            }
        }
    }

    private fun handleDeleteConfirmationDialog(userAddress: UserAddress) {
        val dialog = Dialog(this)
        val dialogBinding = CustomDeleteConfirmationDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCanceledOnTouchOutside(false)
        // Copies the dialog window's current attributes, then makes the dialog as wide as its
        // parent while its height fits its content.
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        dialog.show()
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnDelete.setOnClickListener {
            viewModel.deleteAddress(userAddress.id).observe(this) {
                when (it) {
                    is Resource.Success -> {
                        showToast(getString(R.string.address_deleted_successfully))
                        // After a successful delete, the view model checks whether the removed id
                        // was the default address.
                        viewModel.checkIfDeleteDefaultUserAddress(userAddress.id)
                    }
                    is Resource.Error -> {
                        showToast(it.message)
                    }
                    is Resource.Finished -> {
                        // On a Finished emission the dialog closes and the list is fetched again.
                        dialog.dismiss()
                        initScreen()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Add and edit both use 1995, so either one returning RESULT_OK reloads the list; any
            // other result code, such as a cancel, leaves the list unchanged.
            1995 -> {
                if (resultCode == RESULT_OK) {
                    initScreen()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

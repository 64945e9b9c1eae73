package com.selsalix.motionvibe.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] over the current screen, on the back stack so that back closes it. Dialog
 * fragments open as dialogs; others are added over the activity's content.
 */
fun FragmentActivity.showDialogFragment(fragment: Fragment) {
    // The back-stack entry sits on the transaction, so show(transaction) commits it and back
    // closes the dialog.
    val transaction = supportFragmentManager.beginTransaction().addToBackStack(null)
    if (fragment is DialogFragment) fragment.show(transaction, null)
    else transaction.add(android.R.id.content, fragment).commit()
}

/**
 * The fragment must be attached; requireActivity throws otherwise.
 */
fun Fragment.showDialogFragment(fragment: Fragment) = requireActivity().showDialogFragment(fragment)

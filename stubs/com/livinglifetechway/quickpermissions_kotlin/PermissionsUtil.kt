/*
 * Stand-in (stubs/): the quick permissions library is not served here. Runs the block at once
 * when every permission is granted; otherwise asks for them and runs it once all are granted.
 */
package com.livinglifetechway.quickpermissions_kotlin

import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

private var requestCount = 0

fun <T> AppCompatActivity.runWithPermissions(vararg permissions: String, callback: () -> T): Any? {
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        return callback()
    }
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    launcher = activityResultRegistry.register(
        "runWithPermissions#" + requestCount++,
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        launcher.unregister()
        if (results.size == permissions.size && results.values.all { it }) callback()
    }
    launcher.launch(arrayOf(*permissions))
    return null
}

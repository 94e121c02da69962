// Joins g.c_2 to androidx.activity.result.contract.ActivityResultContracts.RequestPermission.
package g

typealias c_2 = androidx.activity.result.contract.ActivityResultContracts.RequestPermission

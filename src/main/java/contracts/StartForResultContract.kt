// StartForResultContract is androidx's contract that starts an activity for its result.
package contracts

typealias StartForResultContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

// Interface of FontLoader's R8 merge group that no library names: f is a callback without arguments.
package qc

interface a_2 {
    fun f()
}

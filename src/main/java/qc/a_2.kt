// qc.a_2: an interface of FontLoader's R8 merge group (its library is not identified); the member
// FontLoader implements is declared here.
package qc

interface a_2 {
    fun f()
}

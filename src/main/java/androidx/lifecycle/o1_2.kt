// Joins R8's androidx.lifecycle.o1_2, a merge group holding one of the app's Hilt modules: the
// module instance that CoreModule and ContextModule take for the state observer and the
// notification manager. It holds no state.
package androidx.lifecycle

class o1_2

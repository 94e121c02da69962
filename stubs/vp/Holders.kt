// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name them): the message row holders of the chat container.
package vp

interface m_2 : op.a_2

interface w_2 : op.a_2

interface e_2 : op.a_2

interface s_2 : op.a_2

interface g0_2 : op.a_2

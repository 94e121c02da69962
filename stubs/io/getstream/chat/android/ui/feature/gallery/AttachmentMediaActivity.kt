// Stand-in for Stream Chat UI's media attachment screen (ui-components, not served): a click on its back button leaves it.
package io.getstream.chat.android.ui.feature.gallery

import androidx.appcompat.app.AppCompatActivity

class AttachmentMediaActivity : AppCompatActivity()

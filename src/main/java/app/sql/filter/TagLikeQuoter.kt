package app.sql.filter

/**
 * Turns a tag into a double-quoted substring pattern of the form %tag%.
 */
internal object TagLikeQuoter : Function1<String, CharSequence> {
  // double quotes are doubled so the tag stays inside the quoted pattern
  override fun invoke(p: String): CharSequence = "\"%${p.replace("\"", "\"\"")}%\""
}

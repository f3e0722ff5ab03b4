/*
 * Maps a per-item content-type function onto list positions.
 */
package com.talrator.agendasekolah.ui.screens

class ExamItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Out-of-range indexes throw.
        return contentType(items[index])
    }
}

package com.talrator.agendasekolah.ui.screens

// Default content type for list items: every item reports null.
object ExamItemsDefaultContentType : (Any?) -> Any? {
    /**
     * The item is ignored, so every item shares one null type.
     */
    override fun invoke(item: Any?) = null
}

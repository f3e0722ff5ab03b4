package com.example.ui.screens

// Opens a WhatsApp chat with the seller of the given product.
internal class TabPasarSellerWhatsApp(private val product: com.example.data.api.PasarDto, private val context: android.content.Context) : () -> Unit {
    override fun invoke() {
        // With no number stored the chat opens without one, for the buyer to choose.
        var rawPhone = product.sellerPhone ?: ""
        // "0812…" becomes "+62812…" and "62812…" becomes "+62812…"; any other number is kept as
        // given.
        if (rawPhone.startsWith("0")) {
            rawPhone = "+62" + rawPhone.substring(1)
        } else if (!rawPhone.startsWith("+")) {
            if (rawPhone.startsWith("62")) {
                rawPhone = "+$rawPhone"
            }
        }
        
        val message = "Halo ${product.sellerName ?: "Tetangga"}, saya tertarik produk Anda '${product.title}'."
        try {
            // Only the message is URL-encoded; rawPhone goes into the query unchanged.
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://api.whatsapp.com/send?phone=$rawPhone&text=${android.net.Uri.encode(message)}")
            )
            // Throws if no app can open the link.
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failure to start the activity is ignored
        }
    }
}

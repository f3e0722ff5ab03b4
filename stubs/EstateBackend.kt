// Stand-in for the estate portal's backend, which can't be had here: a small HTTP server on
// 127.0.0.1 (a free port) serving every ApiService endpoint, its state in memory and seeded from
// stubs/estate-seed.json. Tests and the README's start run it in-process and point the app at it.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class EstateBackend private constructor(private val server: HttpServer) {
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    lateinit var seed: JSONObject
        private set
    private val tokens = mutableMapOf<String, String>()
    val reports = mutableListOf<Map<String, String>>()
    val sosCalls = mutableListOf<Map<String, String?>>()
    val ktpUploads = mutableListOf<Map<String, Any>>()
    val devices = mutableListOf<Map<String, String>>()

    init {
        reset()
        server.createContext("/") { exchange ->
            val reply = try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                500 to error("Kesalahan server: ${e.message}")
            }
            val bytes = reply.second.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /** Back to the seed: the stored users, lots and everything posted are forgotten. */
    @Synchronized
    fun reset() {
        seed = JSONObject(File("stubs/estate-seed.json").readText())
        tokens.clear(); reports.clear(); sosCalls.clear(); ktpUploads.clear(); devices.clear()
    }

    fun stop() = server.stop(0)

    fun users(): List<JSONObject> = seed.getJSONArray("users").objects()

    private fun route(ex: HttpExchange): Pair<Int, Any> {
        val path = ex.requestURI.path.trimStart('/')
        val query = parseForm(ex.requestURI.rawQuery ?: "")
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val raw = ex.requestBody.readBytes()
        val form = if (contentType.startsWith("multipart/")) emptyMap() else parseForm(String(raw))
        val user = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?.let { tokens[it] }?.let { id -> users().firstOrNull { it.getString("id") == id } }
        val authenticated = setOf("upload_ktp", "dashboard", "tagihan", "keuangan/global", "etrash",
            "melati", "edit_profile", "change_password", "lapor", "aset")
        if (path in authenticated && user == null) return 401 to error("Sesi tidak valid, silakan login ulang")

        return when (path) {
            "config" -> 200 to ok().put("data", seed.getJSONObject("config"))
            "lots" -> 200 to ok().put("data", seed.getJSONArray("lots"))
            "kegiatan" -> 200 to ok().put("data", seed.getJSONArray("kegiatan"))
                .put("custom_modules", seed.getJSONArray("custom_modules"))
            "berita" -> 200 to ok().put("data", seed.getJSONArray("berita"))
            "pasar" -> 200 to ok().put("data", seed.getJSONArray("pasar"))
            "denah" -> 200 to ok().put("denah_url", seed.getString("denah_url"))
            "shortlinks" -> 200 to seed.getJSONArray("shortlinks")
            "register" -> register(form)
            "login" -> login(form)
            "register_device" -> {
                devices += form
                200 to ok("Perangkat terdaftar")
            }
            "forgot_password" -> {
                val name = form["username"].orEmpty()
                val found = users().firstOrNull { it.optString("username") == name || it.optString("whatsapp") == name }
                    ?: return 404 to error("Akun $name tidak ditemukan")
                found.put("password", UUID.randomUUID().toString().take(8))
                200 to ok("Password baru telah dikirim ke WhatsApp ${found.getString("whatsapp")}")
            }
            "dashboard" -> 200 to ok().put("data", seed.getJSONObject("dashboard"))
            "tagihan" -> 200 to ok().put("data", ofUser(seed.getJSONArray("tagihan"), user!!))
            "etrash" -> 200 to ok().put("data", ofUser(seed.getJSONArray("etrash"), user!!))
            "aset" -> 200 to ok().put("data", seed.getJSONArray("aset"))
            "melati" -> 200 to ok().put("data", seed.getJSONObject("melati"))
            "keuangan/global" -> 200 to keuangan()
            "edit_profile" -> {
                user!!.put("name", form["name"]).put("email", form["email"])
                200 to ok("Profil berhasil diperbarui")
            }
            "change_password" -> {
                user!!.put("password", form["new_password"]).put("force_change_pwd", 0)
                200 to ok("Password berhasil diubah")
            }
            "lapor" -> {
                reports += form + ("user_id" to user!!.getString("id"))
                200 to ok("Laporan #${reports.size} diterima pengurus RT")
            }
            "sos" -> {
                sosCalls += mapOf("latitude" to form["latitude"], "longitude" to form["longitude"],
                    "user_id" to form["user_id"], "notes" to form["notes"], "authenticated" to (user != null).toString())
                200 to ok("SOS diteruskan ke petugas keamanan")
            }
            "upload_ktp" -> {
                val parts = parseMultipart(contentType, raw)
                val file = parts["ktp_image"] ?: return 400 to error("Berkas KTP tidak ada")
                ktpUploads += mapOf("user_id" to String(parts["user_id"]?.second ?: ByteArray(0)),
                    "filename" to file.first, "bytes" to file.second)
                200 to ok("KTP berhasil diunggah")
            }
            else -> 404 to error("Endpoint $path tidak dikenal")
        }
    }

    private fun register(form: Map<String, String>): Pair<Int, Any> {
        val lotId = form["lot_number"].orEmpty()
        if (listOf("lot_number", "whatsapp", "password").any { form[it].isNullOrBlank() }) {
            return 422 to error("Nomor rumah, WhatsApp dan password wajib diisi")
        }
        val lot = seed.getJSONArray("lots").objects().firstOrNull { it.getString("id") == lotId }
            ?: return 404 to error("Nomor rumah $lotId tidak ada")
        if (!lot.isNull("owner")) {
            return 409 to error("Nomor rumah $lotId sudah terdaftar atas nama pemilik lain")
                .put("admin_wa", seed.getString("admin_wa"))
        }
        if (users().any { it.getString("whatsapp") == form["whatsapp"] }) {
            return 409 to error("Nomor WhatsApp sudah terdaftar").put("admin_wa", seed.getString("admin_wa"))
        }
        val id = (users().maxOf { it.getString("id").toInt() } + 1).toString()
        seed.getJSONArray("users").put(JSONObject()
            .put("id", id).put("name", form["name"]).put("username", form["username"])
            .put("email", form["email"]).put("whatsapp", form["whatsapp"]).put("password", form["password"])
            .put("lot_number", lotId).put("greeting", form["name"]).put("force_change_pwd", 0))
        lot.put("owner", form["name"])
        return 200 to ok("Registrasi berhasil, silakan login")
    }

    private fun login(form: Map<String, String>): Pair<Int, Any> {
        val user = users().firstOrNull { it.getString("whatsapp") == form["whatsapp"] }
        if (user == null || user.getString("password") != form["password"]) {
            return 401 to error("Nomor WhatsApp atau password salah")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user.getString("id")
        val dto = JSONObject()
        for (key in listOf("id", "name", "email", "lot_number", "greeting", "force_change_pwd")) dto.put(key, user.get(key))
        return 200 to ok("Login berhasil").put("token", token).put("user", dto)
    }

    // Totals are computed from the kas transactions, so a new transaction changes them.
    private fun keuangan(): JSONObject {
        val kas = seed.getJSONObject("kas")
        val rows = kas.getJSONArray("transaksi").objects()
        val masuk = rows.filter { it.getString("type") == "masuk" }.sumOf { it.getString("amount").toLong() }
        val keluar = rows.filter { it.getString("type") == "keluar" }.sumOf { it.getString("amount").toLong() }
        val lalu = kas.getString("saldo_tahun_lalu").toLong()
        return ok().put("saldo_kas", (lalu + masuk - keluar).toString()).put("saldo_tahun_lalu", lalu.toString())
            .put("total_pemasukan", masuk.toString()).put("total_pengeluaran", keluar.toString())
            .put("data", kas.getJSONArray("transaksi"))
    }

    private fun ofUser(rows: JSONArray, user: JSONObject) =
        JSONArray(rows.objects().filter { it.getString("user_id") == user.getString("id") })

    private fun ok(message: String? = null) = JSONObject().put("status", "success").also { if (message != null) it.put("message", message) }

    private fun error(message: String) = JSONObject().put("status", "error").put("message", message)

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    // Each part by its form name: (filename or "", content bytes).
    private fun parseMultipart(contentType: String, body: ByteArray): Map<String, Pair<String, ByteArray>> {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val text = String(body, Charsets.ISO_8859_1)
        return text.split(boundary).drop(1).filter { !it.startsWith("--") }.associate { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)!!.groupValues[1]
            val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
            name to (filename to content.toByteArray(Charsets.ISO_8859_1))
        }
    }

    companion object {
        fun start(): EstateBackend = EstateBackend(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0))
    }
}

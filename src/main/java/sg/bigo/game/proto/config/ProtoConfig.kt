package sg.bigo.game.proto.config

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID
import sg.bigo.common.AppContext
import sg.bigo.game.proto.YYGlobals
import sg.bigo.game.proto.YYServiceUnboundException
import sg.bigo.svcapi.SvcConfig

/**
 * The protocol layer's identity: the app id and uid the service SDK runs with, this device's id
 * and address. The calls that throw need YYService bound, since the SDK serves them from there.
 */
class ProtoConfig private constructor() {

    /** App id the SDK was set up with, 0 before that; does not need the service. */
    fun appId(): Int = SvcConfig.instance().networkConfig?.appId ?: 0

    /** The signed-in user as the SDK knows it. */
    class Session internal constructor() {
        /** 0 before sign-in. */
        fun getUid(): Int = SvcConfig.instance().uid()
    }

    companion object {
        private const val PREFS_NAME = "proto_config"
        private const val KEY_DEVICE_ID = "device_id"

        @JvmField
        val instance = ProtoConfig()

        @JvmField
        val session = Session()

        @JvmStatic
        @Throws(YYServiceUnboundException::class)
        fun getAppId(): Int {
            checkBound("getAppId")
            return instance.appId()
        }

        @JvmStatic
        fun getUid(): Int = session.getUid()

        /**
         * This device's IPv4 address on its first non-loopback interface, as an int in network
         * byte order; 0 when it has none.
         */
        @JvmStatic
        fun getClientIp(): Int {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces() ?: return 0
                for (nif in interfaces) {
                    if (!nif.isUp || nif.isLoopback) continue
                    for (address in nif.inetAddresses) {
                        if (address is Inet4Address && !address.isLoopbackAddress) {
                            val b = address.address
                            return (b[0].toInt() and 0xff shl 24) or (b[1].toInt() and 0xff shl 16) or
                                    (b[2].toInt() and 0xff shl 8) or (b[3].toInt() and 0xff)
                        }
                    }
                }
            } catch (e: Exception) {
                // no interface readable: no address
            }
            return 0
        }

        /**
         * The device's Android id, or an id made once and kept in preferences when there is none.
         */
        @JvmStatic
        @Throws(YYServiceUnboundException::class)
        fun getDeviceId(): String {
            checkBound("getDeviceId")
            val context = AppContext.getContext()
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (!TextUtils.isEmpty(androidId)) {
                return androidId
            }
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            var id = prefs.getString(KEY_DEVICE_ID, null)
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "")
                prefs.edit().putString(KEY_DEVICE_ID, id).apply()
            }
            return id
        }

        private fun checkBound(what: String) {
            if (!YYGlobals.isYYServiceBound()) {
                throw YYServiceUnboundException("$what: YYService is not bound yet")
            }
        }
    }
}

/*
 * Maps a Kotlin class to its serializer, and gives one looked-up serializer a holder to be kept
 * in.
 */
package unnamed

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

/**
 * Gives the serializer for a class.
 */
interface SerializerLookup {
    fun getSerializer(kc: KClass<*>): KSerializer<*>
}

/**
 * A cached serializer.
 */
class SerializerHolder(val serializer: KSerializer<*>)

/*
 * Collects stateless helpers in one object that also implements JavaClassesTracker. The helpers
 * cover Android view sizing, margins, fading and inflation; mapping between Stream chat DTOs and
 * models; reading values from user and channel extraData; filtering Glucose records; and Kotlin
 * reflection type checks. The inbound mappers chain into each other: toMessage builds attachments,
 * users, channel info and reactions, and calls itself for a quoted message. The outbound mappers
 * run the other way, from Message and User back to upstream DTOs. The only outside state read is
 * the system display metrics used for dp conversion.
 */
package app.chat.util

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import hv.*
import hv.c1_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import io.getstream.chat.android.client.api2.model.dto.AttachmentDto
import io.getstream.chat.android.client.api2.model.dto.ChannelInfoDto
import io.getstream.chat.android.client.api2.model.dto.DeviceDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamChannelMuteDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamMessageDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.client.api2.model.dto.UpstreamMessageDto
import io.getstream.chat.android.client.api2.model.dto.UpstreamUserDto
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelInfo
import io.getstream.chat.android.models.ChannelMute
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessageModerationAction
import io.getstream.chat.android.models.MessageModerationDetails
import io.getstream.chat.android.models.PushProvider
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.utils.extensions.createStreamThemeWrapper
import java.util.Date
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import mapping.toChannel
import mapping.toReaction
import com.brarovan.sdk.model.Record as Glucose
import com.brarovan.sdk.model.MeasurementType as GlucoseType
import st.*
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import st.x0_2

/**
 * As a Kotlin object it is a single shared instance, and its extension members apply only where
 * ChatUtils is in scope, for example through with(ChatUtils) or an import of its members.
 */
object ChatUtils: kotlin.reflect.jvm.internal.impl.load.java.JavaClassesTracker {

    /**
     * These four checks are exact, case-sensitive string comparisons on the attachment type, so a
     * null type or any other spelling gives false.
     */
    val Attachment.isImage: Boolean
        get() = type == "image"

    val Attachment.isGiphy
        get() = type == "giphy"

    val Attachment.isVideo
        get() = type == "video"

    val Attachment.isVoiceRecording
        get() = type == "voiceRecording"

    /**
     * getGlobalVisibleRect reports root-view coordinates, while getLocalVisibleRect reports the
     * view's own coordinates. Any offset of the view from the root therefore makes the two rects
     * unequal. A null view returns false.
     */
    fun hasDifferentVisibleRects(view: ImageView?): Boolean {
        if (view != null) {
            val globalRect = Rect()
            view.getGlobalVisibleRect(globalRect)
            val localRect = Rect()
            view.getLocalVisibleRect(localRect)
            if (globalRect != localRect) {
                return true
            }
        }
        return false
    }

    fun KotlinType.isSubtypeOf(superType: KotlinType): Boolean {
        return KotlinTypeChecker.DEFAULT.isSubtypeOf(this, superType)
    }

    /**
     * Passing true to makeNullableAsSpecified asks for the nullable form, and unwrap turns the
     * result into an UnwrappedType.
     */
    fun KotlinType.makeNullable(): UnwrappedType {
        return TypeUtils.makeNullableAsSpecified(this, true).unwrap()
    }

    fun KotlinType.replaceAnnotations(newAnnotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations): KotlinType {
        // When both the old and the new annotations are empty, the same instance is returned and
        // no new type is built.
        if (annotations.isEmpty() && newAnnotations.isEmpty()) {
            return this
        }
        return unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(attributes, newAnnotations))
    }

    /**
     * Flexible types have their lower and upper bounds rewritten separately and are then rebuilt
     * as one flexible type. Any other unwrapped kind throws NoWhenBranchMatchedException.
     */
    fun KotlinType.replaceArgumentsWithStarProjections(): UnwrappedType {
        val unwrapped = unwrap()
        val result = when (unwrapped) {
            is FlexibleType -> KotlinTypeFactory.flexibleType(
                unwrapped.lowerBound.replaceArgumentsWithStars(),
                unwrapped.upperBound.replaceArgumentsWithStars()
            )
            is SimpleType -> unwrapped.replaceArgumentsWithStars()
            else -> throw NoWhenBranchMatchedException()
        }
        // inheritEnhancement carries any enhancement from the unwrapped input over to the
        // rewritten type.
        return TypeWithEnhancementKt.inheritEnhancement(result, unwrapped)
    }

    // Replaces every argument by a projection built from its type parameter
    private fun SimpleType.replaceArgumentsWithStars(): SimpleType {
        // With no parameters, or when constructor.k() is null, the type is returned unchanged.
        if (constructor.parameters.isEmpty() || constructor.k() == null) {
            return this
        }
        val parameters = constructor.parameters
        // One StarProjectionImpl is built per constructor parameter, and the existing attributes
        // are kept. For example, List<String> becomes List<*>.
        return TypeSubstitutionKt.replace(this, parameters.map { StarProjectionImpl(it) }, attributes)
    }

    fun View.requestNewSize(width: Int, height: Int) {
        // Reading layoutParams and assigning it back makes the view lay out again with the new
        // size. The view must already have layout params for the width and height to be set.
        layoutParams.apply {
            this.width = width
            this.height = height
        }.also { layoutParams = it }
    }

    /**
     * Nested values map through the sibling mappers. Attachments, mentions and reactions go into
     * mutable lists, a quoted message maps recursively through toMessage, null reaction maps
     * become empty, and moderation details with null fields get empty strings.
     */
    fun DownstreamMessageDto.toMessage(): Message {
        return Message(
            id = id,
            cid = cid,
            text = text,
            html = html,
            parentId = parent_id,
            command = command,
            attachments = attachments.mapTo(mutableListOf()) { it.toAttachment() },
            extraData = extraData.toMutableMap(),
            type = type,
            replyCount = reply_count,
            deletedReplyCount = deleted_reply_count,
            createdAt = created_at,
            updatedAt = updated_at,
            deletedAt = deleted_at,
            silent = silent,
            shadowed = shadowed,
            i18n = i18n,
            showInChannel = show_in_channel,
            channelInfo = channel?.toChannelInfo(),
            pinned = pinned,
            pinnedBy = pinned_by?.toUser(),
            pinnedAt = pinned_at,
            pinExpires = pin_expires,
            threadParticipants = thread_participants.map {
                it.toUser()
            },
            mentionedUsers = mentioned_users.mapTo(mutableListOf()) { it.toUser() },
            ownReactions = own_reactions.mapTo(mutableListOf()) {
                it.toReaction()
            },
            latestReactions = latest_reactions.mapTo(mutableListOf()) {
                it.toReaction()
            },
            reactionScores = reaction_scores.orEmpty().toMutableMap(),
            reactionCounts = reaction_counts.orEmpty().toMutableMap(),
            user = user.toUser(),
            replyTo = quoted_message?.toMessage(),
            replyMessageId = quoted_message_id,
            moderationDetails = moderation_details?.let {
                MessageModerationDetails(
                    it.original_text.orEmpty(),
                    MessageModerationAction.fromRawValue(it.action.orEmpty()),
                    it.error_msg.orEmpty()
                )
            }
        )
    }

    /**
     * Null name, image and language become empty strings, and null devices, mutes and channel
     * mutes become empty lists. Each device's push_provider key is resolved through
     * PushProvider.fromKey, which toUpstreamUserDto reverses with pushProvider.key.
     */
    fun DownstreamUserDto.toUser() : User {
        return User(
            id = id,
            name = name.orEmpty(),
            image = image.orEmpty(),
            role = role,
            invisible = invisible,
            language = language.orEmpty(),
            banned = banned,
            devices = devices.orEmpty().map {
                Device(
                    it.id,
                    PushProvider.fromKey(it.push_provider),
                    it.provider_name
                )
            },
            online = online,
            createdAt = created_at,
            updatedAt = updated_at,
            lastActive = last_active,
            totalUnreadCount = total_unread_count,
            unreadChannels = unread_channels,
            mutes = mutes.orEmpty().map { androidx.activity.e0_2.R(it) },
            teams = teams,
            channelMutes = channel_mutes.orEmpty().map {
                it.toChannelMute()
            },
            extraData = extraData.toMutableMap(),
            deactivatedAt = deactivated_at
        )
    }

    fun Message.toUpstreamMessageDto(): UpstreamMessageDto {
        // The arguments are positional, so their order must match the UpstreamMessageDto
        // constructor. Attachments and users go back through the outbound mappers.
        return UpstreamMessageDto(
            attachments.map {
                it.toDownstreamAttachmentDto()
            },
            cid,
            command,
            html,
            id,
            mentionedUsersIds,
            parentId,
            pinExpires,
            pinned,
            pinnedAt,
            pinnedBy?.toUpstreamUserDto(),
            replyMessageId,
            shadowed,
            showInChannel,
            silent,
            text,
            threadParticipants.map {
                it.toUpstreamUserDto()
            },
            extraData
        )
    }

    /**
     * Copies the six channel fields one to one.
     */
    fun ChannelInfoDto.toChannelInfo(): ChannelInfo {
        return ChannelInfo(cid = this.cid,
            id = this.id,
            type = this.type,
            memberCount = this.member_count,
            name = this.name,
            image = this.image,)
    }

    fun AttachmentDto.toAttachment(): Attachment {
        return Attachment(
            authorName = author_name,
            authorLink = author_link,
            titleLink = title_link,
            thumbUrl = thumb_url,
            imageUrl = image_url,
            assetUrl = asset_url,
            ogUrl = og_scrape_url,
            mimeType = mime_type,
            fileSize = file_size,
            title = title,
            text = text,
            type = type,
            image = image,
            url = url,
            name = name,
            fallback = fallback,
            originalHeight = original_height,
            originalWidth = original_width,
            extraData = extraData.toMutableMap()
        )
    }

    /**
     * Maps the same fields as toAttachment in the other direction, so a round trip keeps every
     * field listed in both.
     */
    fun Attachment.toDownstreamAttachmentDto(): AttachmentDto {
        return AttachmentDto(
            asset_url = assetUrl,
            author_name = authorName,
            author_link = authorLink,
            fallback = fallback,
            file_size = fileSize,
            image = image,
            image_url = imageUrl,
            mime_type = mimeType,
            name = name,
            og_scrape_url = ogUrl,
            text = text,
            thumb_url = thumbUrl,
            title = title,
            title_link = titleLink,
            type = type,
            url = url,
            original_height = originalHeight,
            original_width = originalWidth,
            extraData = extraData
        )
    }

    /**
     * The muting user goes through toUser and the channel through the imported toChannel mapper,
     * and the dates pass through unchanged.
     */
    fun DownstreamChannelMuteDto.toChannelMute(): ChannelMute {
        return ChannelMute(
            user = user.toUser(),
            channel = channel.toChannel(),
            createdAt = created_at,
            updatedAt = updated_at,
            expires = expires
        )
    }

    fun User.toUpstreamUserDto(): UpstreamUserDto {
        return UpstreamUserDto(
            banned = isBanned,
            id = id,
            name = name,
            image = image,
            invisible = isInvisible,
            language = language,
            role = role,
            devices = devices.map {
                // The device token becomes the DTO id, and the provider is written as its key
                // string.
                DeviceDto(
                    id = it.token,
                    push_provider = it.pushProvider.key,
                    provider_name = it.providerName
                )
            },
            teams = teams,
            extraData = extraData,
        )
    }

    /**
     * When userId is not a key of the map, the same instance is returned; otherwise a copy carries
     * the map's user.
     */
    fun Member.withUsers(userMap: Map<String, User>): Member {
        return if (userMap.containsKey(userId)) {
            val user = userMap[userId] ?: user
            this.copy(user = user)
        } else {
            this
        }
    }

    /**
     * Returns a new list in the collection's iteration order, with each member resolved by the
     * single-member overload.
     */
    fun Collection<Member>.withUsers(userMap: Map<String, User>): List<Member> {
        return this.map { it.withUsers(userMap) }
    }

    /**
     * Takes milliseconds and drops the leftover milliseconds first. For example, 125000 gives 125
     * seconds, which is 2 minutes and 5 seconds, formatted as "02:05".
     */
    fun formatDuration(duration: Int): String = duration.div(1000).run {
        val min = div(60)
        val sec = rem(60)
        String.format("%02d:%02d", min, sec)
    }

    /**
     * The alpha is set to the start value at once, before the animation runs, and a null start or
     * end value means 0, fully transparent.
     */
    fun View.animateAlpha(from: Float?, to: Float?, duration: Long) {
        alpha = from ?: 0F
        clearAnimation()
        this.animate().alpha(to ?: 0F).setDuration(duration).start()
    }

    fun View.applyMargin(start: Int?, top: Int?, end: Int?, bottom: Int?) {
        // Views whose params are not MarginLayoutParams are left untouched. A null argument keeps
        // that side's current margin, and assigning params back makes the view lay out again.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = start ?: params.marginStart
            params.topMargin = top ?: params.topMargin
            params.marginEnd = end ?: params.marginEnd
            params.bottomMargin = bottom ?: params.bottomMargin
            layoutParams = params
        }
    }

    /**
     * Wraps the type using the single-argument TypeProjectionImpl constructor.
     */
    fun KotlinType.asTypeProjection(): TypeProjectionImpl {
        return TypeProjectionImpl(this)
    }

    /**
     * Checks recursively whether this type, or any argument nested inside it, uses
     * typeConstructor. For example, in A<B<C>> with typeConstructor equal to C's constructor, the
     * search goes through B<C> to C and returns true.
     */
    fun KotlinType.dependsOnTypeConstructor(typeConstructor: c1_2, visitedTypeParameters: Set<x0_2>?): Boolean {
        if (constructor == typeConstructor) {
            return true
        }
        val typeParameters = (constructor.k() as? ClassifierDescriptorWithTypeParameters)?.declaredTypeParameters
        return arguments.withIndex().any { (index, argument) ->
            val typeParameter = typeParameters?.getOrNull(index)
            // Parsed as (parameter visited) || argument.isStarProjection, so either condition alone
            // skips the argument.
            val skip = typeParameter != null && visitedTypeParameters != null &&
                typeParameter in visitedTypeParameters || argument.isStarProjection
            // Skipped arguments count as not depending, and the first argument that does depend
            // ends the search through any.
            !skip && argument.type.dependsOnTypeConstructor(typeConstructor, visitedTypeParameters)
        }
    }

    /**
     * When the descriptor already declares the requested variance, the projection becomes
     * INVARIANT. For example, a declaration-site out parameter asked for with OUT_VARIANCE gives
     * INVARIANT. A null descriptor keeps projectionKind.
     */
    fun createProjection(type: KotlinType, projectionKind: Variance, typeParameterDescriptor: x0_2?): TypeProjectionImpl {
        return TypeProjectionImpl(
            if (typeParameterDescriptor?.variance == projectionKind) Variance.INVARIANT else projectionKind,
            type
        )
    }

    /**
     * Reads the system resources, so the density is the device screen's and not that of a
     * particular Context configuration.
     */
    fun displayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Rounds the scaled value to the nearest integer. For example, 10 at density 2.75 gives 27.5,
     * which becomes 28.
     */
    fun Int.dpToPx(): Int = dpToPxPrecise().roundToInt()

    fun Int.dpToPxPrecise(): Float = this * displayMetrics().density

    /**
     * Adds type parameters reachable from this type into result. The LinkedHashSet keeps
     * first-seen order and ignores duplicates.
     */
    fun KotlinType.collectTypeParameters(
        baseType: SimpleType,
        result: LinkedHashSet<x0_2>,
        visitedTypeParameters: Set<x0_2>?
    ) {
        val descriptor = constructor.k()
        if (descriptor is x0_2) {
            // A parameter other than baseType is collected. For baseType itself, the search goes
            // through its upper bounds instead of adding it.
            if (constructor != baseType.constructor) {
                result.add(descriptor)
            } else {
                for (upperBound in descriptor.upperBounds) {
                    upperBound.collectTypeParameters(baseType, result, visitedTypeParameters)
                }
            }
        } else {
            val typeParameters = (constructor.k() as? ClassifierDescriptorWithTypeParameters)?.declaredTypeParameters
            for ((index, argument) in arguments.withIndex()) {
                val typeParameter = typeParameters?.getOrNull(index)
                val visited = typeParameter != null && visitedTypeParameters != null &&
                    typeParameter in visitedTypeParameters
                // An argument is entered only if it is not visited, not a star projection, not
                // already collected and not baseType's constructor. This keeps the upper-bound
                // walk from restarting on nested occurrences of baseType.
                if (!visited && !argument.isStarProjection &&
                    argument.type.constructor.k() !in result &&
                    argument.type.constructor != baseType.constructor
                ) {
                    argument.type.collectTypeParameters(baseType, result, visitedTypeParameters)
                }
            }
        }
    }

    /**
     * The time in milliseconds with its seconds and milliseconds dropped.
     */
    fun truncateToMinute(date: Date): Long = date.time - date.time % 60_000L

    /**
     * Returns a new list keeping only GLUCOSE and GLUCOSE_GKI records, in their original order.
     */
    fun List<Glucose>.filterGlucose(): List<Glucose> {
        return filter {
            it.type == GlucoseType.GLUCOSE || it.type == GlucoseType.GLUCOSE_GKI
        }
    }

    /**
     * Same as filterGlucose but keeps KETONE and KETONE_GKI records.
     */
    fun List<Glucose>.filterKetone(): List<Glucose> {
        return filter {
            it.type == GlucoseType.KETONE || it.type == GlucoseType.KETONE_GKI
        }
    }

    /**
     * Delegates to Navigation.findNavController, which finds the controller from the view.
     */
    fun findNavController(view: View): androidx.navigation.NavController {
        return androidx.navigation.Navigation.findNavController(view)
    }

    fun getApplication(context: Context): Application {
        if (context is Application) {
            return context
        }
        var unwrapped: Context = context
        // Follows the baseContext chain through each ContextWrapper until it reaches an
        // Application.
        while (unwrapped is ContextWrapper) {
            unwrapped = unwrapped.baseContext
            if (unwrapped is Application) {
                return unwrapped
            }
        }
        // Reached when the chain ends at a Context that is neither a ContextWrapper nor an
        // Application.
        throw IllegalStateException("Could not find an Application in the given context: $context")
    }

    val KotlinType.builtIns: kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
        get() = constructor.j()

    // Helper extension function to convert a list of LineColors to a list of their integer values
    fun List<LineColors>.toIntList(): List<Int> {
        return map { it.color.code }
    }

    /**
     * The first and last names are joined with one space. If either key is missing or is not a
     * String, the cast throws and the result stays "".
     */
    fun getFullName(user: User) : String {
        var fullName = ""

        try {
            val firstName = user.extraData["first_name"] as String
            val lastName = user.extraData["last_name"] as String
            fullName = "$firstName $lastName"

        } catch (e : Exception) {
            //do nothing
        }

        return fullName
    }

    // Stack scopes: 1 and 2 are arrays, 3 to 5 are objects
    fun getPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
        // Starts from "$" and appends one segment per stack entry. For example, stack [1, 3] with
        // indices [2, 0] and names [null, "id"] gives "$[2].id".
        val result = StringBuilder("\$")
        for (i in 0 until stackSize) {
            when (stack[i]) {
                1, 2 -> {
                    result.append('[')
                    result.append(pathIndices[i])
                    result.append(']')
                }
                // An object entry with a null name still adds the dot, and stack values outside 1
                // to 5 add nothing.
                3, 4, 5 -> {
                    result.append('.')
                    val name = pathNames[i]
                    if (name != null) {
                        result.append(name)
                    }
                }
            }
        }
        return result.toString()
    }

    /**
     * Returns "" when the key is missing or its value is not a String.
     */
    fun getEhrPracticeName(channel: Channel): String {
        var ehrPracticeName = ""
        try {
            ehrPracticeName = channel.extraData["ehr_practice_name"] as String
        } catch (e : Exception) {
            //do nothing
        }

        return ehrPracticeName
    }

    /**
     * A ConnectedEvent always reports "connection.connected", and every other event reports its
     * own type.
     */
    fun io.getstream.chat.android.client.events.ChatEvent.eventType(): String {
        return if (this is io.getstream.chat.android.client.events.ConnectedEvent) "connection.connected" else type
    }

    fun x0_2.representativeUpperBound(): KotlinType {
        // Kotlin's assert only runs when JVM assertions are enabled. With an empty bounds list and
        // assertions disabled, first() throws NoSuchElementException.
        assert(upperBounds.isNotEmpty())
        // Prefers the first bound whose descriptor is ClassDescriptor and neither an interface nor an
        // annotation class, otherwise the first bound.
        return upperBounds.firstOrNull {
            val classDescriptor = it.constructor.k() as? ClassDescriptor
            classDescriptor != null &&
                classDescriptor.kind != ClassKind.INTERFACE &&
                classDescriptor.kind != ClassKind.ANNOTATION_CLASS
        } ?: upperBounds.first()
    }

    /**
     * Each access builds a new LayoutInflater from the view group's context wrapped by
     * createStreamThemeWrapper.
     */
    val ViewGroup.themedInflater: LayoutInflater
        get() = LayoutInflater.from(context.createStreamThemeWrapper())

    /**
     * Integer division drops the seconds and milliseconds. For example, 125500 becomes 2 times
     * 60000, which is 120000. Times before 1970 are rounded toward zero.
     */
    fun Date.getTimeTrunced() = time / 60000L * 60000L

    /**
     * True when some upper bound depends on the constructor of typeParameter.n(). If
     * selfConstructor is not null, that bound's own constructor must also equal selfConstructor.
     */
    fun hasTypeParameterRecursiveBounds(
        typeParameter: x0_2,
        selfConstructor: c1_2?,
        visitedTypeParameters: Set<x0_2>?
    ): Boolean {
        return typeParameter.upperBounds.any { upperBound ->
            upperBound.dependsOnTypeConstructor(typeParameter.n().constructor, visitedTypeParameters) &&
                (selfConstructor == null || upperBound.constructor == selfConstructor)
        }
    }

    /**
     * Defaults to true when km_roles is missing or cannot be cast. Otherwise it is true only for a
     * list of exactly one "standard" entry, so ["standard", "admin"] gives false.
     */
    fun isStandardKmRole(user: User) : Boolean {
        var isStandardRole = true
        try {
            val kmRoles = user.extraData["km_roles"] as List<String>
            isStandardRole = kmRoles.size == 1 && kmRoles.first() == "standard"
        } catch (e : Exception) {
            //do nothing
        }

        return isStandardRole
    }

    /**
     * Required by JavaClassesTracker; the reported descriptor is ignored.
     */
    override fun reportClass(argument: JavaClassDescriptor) {
    }

}

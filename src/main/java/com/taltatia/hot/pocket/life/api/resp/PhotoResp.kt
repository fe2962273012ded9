/*
 * Holds one house album photo as a Serializable bean whose fields are private and reached only
 * through explicit get and set methods. Every field starts at false, zero or an empty string.
 * Every field type is a primitive or String, so Java serialization of an instance needs no other
 * Serializable types.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

/**
 * 房屋相册实体
 *
 */
class PhotoResp : Serializable {
    /**
     * This field is private, so Kotlin generates no property accessors for it, and the
     * hand-written getCoverImage and setCoverImage below can exist without clashing JVM
     * signatures. The same holds for every field in this class.
     */
    private var coverImage: Boolean = false
    /**
     * Held as a Long, so values above 2147483647 fit without overflow.
     */
    private var createDate: Long = 0
    private var houseAlbumId: Int = 0
    private var houseId: Int = 0
    private var id: Int = 0
    private var imageTypeEnumValue: Int = 0
    private var imageTypeName: String = ""
    private var name: String = ""
    private var fullUrl: String = ""
    /**
     * The three image addresses are stored separately and nothing here derives one from another,
     * so each one must be set on its own.
     */
    private var thumbUrl: String = ""
    private var thumbUrl2: String = ""
    private var sort: String = ""
    /**
     * 描述
     */
    private var description: String = ""

    fun setCoverImage(coverImage: Boolean) {
        this.coverImage = coverImage
    }

    fun setCreateDate(createDate: Long) {
        this.createDate = createDate
    }

    fun setHouseAlbumId(houseAlbumId: Int) {
        this.houseAlbumId = houseAlbumId
    }

    fun setHouseId(houseId: Int) {
        this.houseId = houseId
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun setImageTypeEnumValue(imageTypeEnumValue: Int) {
        this.imageTypeEnumValue = imageTypeEnumValue
    }

    fun setImageTypeName(imageTypeName: String) {
        this.imageTypeName = imageTypeName
    }

    fun setSort(sort: String) {
        this.sort = sort
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun getCoverImage(): Boolean {
        return coverImage
    }

    fun getCreateDate(): Long {
        return createDate
    }

    fun getHouseAlbumId(): Int {
        return houseAlbumId
    }

    fun getHouseId(): Int {
        return houseId
    }

    fun getId(): Int {
        return id
    }

    fun getImageTypeEnumValue(): Int {
        return imageTypeEnumValue
    }

    fun getImageTypeName(): String {
        return imageTypeName
    }

    fun getSort(): String {
        return sort
    }

    fun getDescription(): String {
        return description
    }

    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getFullUrl(): String {
        return fullUrl
    }

    fun setFullUrl(fullUrl: String) {
        this.fullUrl = fullUrl
    }

    fun getThumbUrl(): String {
        return thumbUrl
    }

    fun setThumbUrl(thumbUrl: String) {
        this.thumbUrl = thumbUrl
    }

    fun getThumbUrl2(): String {
        return thumbUrl2
    }

    fun setThumbUrl2(thumbUrl2: String) {
        this.thumbUrl2 = thumbUrl2
    }
}

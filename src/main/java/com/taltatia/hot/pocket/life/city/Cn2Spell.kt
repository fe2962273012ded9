/*
 * Turns Chinese text into lowercase, toneless pinyin one character at a time. It reuses one shared
 * output format, and any character that pinyin4j gives no reading for is kept as it is.
 */
package com.taltatia.hot.pocket.life.city

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/** 汉字转拼音：每个汉字取它的第一个读音，其他字符原样保留，如 "泉州市" -> "quanzhoushi" */
object Cn2Spell {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    @JvmStatic
    fun getPinYin(chinese: String): String {
        val sb = StringBuilder()
        for (c in chinese) {
            // A conversion that throws counts the same as a character with no reading, so that
            // character is copied unchanged and the rest of the string is still converted.
            val spells = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Exception) {
                null
            }
            if (spells != null && spells.isNotEmpty()) sb.append(spells[0]) else sb.append(c)
        }
        return sb.toString()
    }
}

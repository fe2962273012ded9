/*
 * Declares HouseKeepingProjectActivity, an empty class with no members.
 */
package com.taltatia.hot.pocket.life.ui.keeping

class HouseKeepingProjectActivity

/*
 * Who operates the app: a company or an individual.
 */
package com.brimelor.wallpaper.base

/**
 * 运营主体：公司 / 个人
 */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}

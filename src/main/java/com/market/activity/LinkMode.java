package com.market.activity;

/**
 * Two link kinds. Any code switching on this must handle both constants.
 */
enum LinkMode {
    // 绝对链接
    ABSOLUTE,
    // 相对链接
    RELATIVE
}

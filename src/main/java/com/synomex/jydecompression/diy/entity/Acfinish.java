package com.synomex.jydecompression.diy.entity;

/**
 * Posted once an archive is written: the pickers that led there close.
 */
public class Acfinish {
}

package com.dordefen.kg.entity.info.kg

/** A part of the meter information. */
interface IKGInfo : Cloneable

<#include "ui/index.ftl"/>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns a job's XML report into a plain HTML page for DetailedXmlFragment's web view.

  The reports the app stores and exports are nested groups of labelled values, for example
      <job>
        <jobInfo>
          <field id="circuitID" label="Circuit ID">C-1234</field>
          ...
        </jobInfo>
        ...
      </job>
  or a report with <assetInfo> followed by <infoGroup label="Job Info"><info id=".." label="..">..</info>.
  This sheet does not depend on the element names: an element with child elements is a section
  (headed by its label), and the elements inside it that hold only text become the rows of a
  label/value table. A label comes from @label, else @name, else the element's name.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:output method="html" encoding="UTF-8" indent="yes"/>

    <xsl:template match="/">
        <html>
            <head>
                <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
                <title>
                    <xsl:call-template name="title"/>
                </title>
                <style type="text/css">
                    body { font-family: sans-serif; font-size: 14px; color: #212121; margin: 12px; }
                    h1 { font-size: 20px; color: #5C2D91; margin: 0 0 12px 0; }
                    h2 { font-size: 17px; color: #5C2D91; margin: 16px 0 6px 0; border-bottom: 1px solid #BDBDBD; }
                    h3 { font-size: 15px; margin: 12px 0 4px 0; }
                    .section { margin-left: 8px; }
                    table { border-collapse: collapse; margin: 4px 0 8px 0; }
                    th, td { text-align: left; vertical-align: top; padding: 3px 12px 3px 0; }
                    th { font-weight: bold; white-space: nowrap; }
                    tr { border-bottom: 1px solid #F2F2F2; }
                </style>
            </head>
            <body>
                <h1>
                    <xsl:call-template name="title"/>
                </h1>
                <xsl:apply-templates select="*" mode="content"/>
            </body>
        </html>
    </xsl:template>

    <!-- The page title: the root's own label, or a plain "Job Report". -->
    <xsl:template name="title">
        <xsl:choose>
            <xsl:when test="/*/@label">
                <xsl:value-of select="/*/@label"/>
            </xsl:when>
            <xsl:otherwise>Job Report</xsl:otherwise>
        </xsl:choose>
    </xsl:template>

    <!-- The caption of an element: @label, else @name, else its element name (the two groups the
         app itself writes get readable names). -->
    <xsl:template match="*" mode="caption">
        <xsl:choose>
            <xsl:when test="@label">
                <xsl:value-of select="@label"/>
            </xsl:when>
            <xsl:when test="@name">
                <xsl:value-of select="@name"/>
            </xsl:when>
            <xsl:when test="local-name() = 'jobInfo'">Job Info</xsl:when>
            <xsl:when test="local-name() = 'assetInfo'">Asset Info</xsl:when>
            <xsl:otherwise>
                <xsl:value-of select="local-name()"/>
            </xsl:otherwise>
        </xsl:choose>
    </xsl:template>

    <!-- What a group holds: its text-only children as one table, then its sub-groups in order. A
         root with no child elements shows its text. -->
    <xsl:template match="*" mode="content">
        <xsl:if test="not(*) and normalize-space(.) != ''">
            <p>
                <xsl:value-of select="normalize-space(.)"/>
            </p>
        </xsl:if>
        <xsl:if test="*[not(*)]">
            <table>
                <xsl:apply-templates select="*[not(*)]" mode="row"/>
            </table>
        </xsl:if>
        <xsl:apply-templates select="*[*]" mode="section"/>
    </xsl:template>

    <!-- A sub-group: a heading (h2 at the first level, h3 below it) over its content. -->
    <xsl:template match="*" mode="section">
        <div class="section">
            <xsl:choose>
                <xsl:when test="count(ancestor::*) = 1">
                    <h2>
                        <xsl:apply-templates select="." mode="caption"/>
                    </h2>
                </xsl:when>
                <xsl:otherwise>
                    <h3>
                        <xsl:apply-templates select="." mode="caption"/>
                    </h3>
                </xsl:otherwise>
            </xsl:choose>
            <xsl:apply-templates select="." mode="content"/>
        </div>
    </xsl:template>

    <!-- A value: its caption and text, followed by its unit when the element gives one. -->
    <xsl:template match="*" mode="row">
        <tr>
            <th>
                <xsl:apply-templates select="." mode="caption"/>
            </th>
            <td>
                <xsl:value-of select="normalize-space(.)"/>
                <xsl:if test="@units">
                    <xsl:text> </xsl:text>
                    <xsl:value-of select="@units"/>
                </xsl:if>
                <xsl:if test="@unit">
                    <xsl:text> </xsl:text>
                    <xsl:value-of select="@unit"/>
                </xsl:if>
            </td>
        </tr>
    </xsl:template>
</xsl:stylesheet>
